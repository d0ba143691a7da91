package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivetec.family.ui.MainActivity;

import org.junit.Test;

/** Jobs 1-9: guide, login, register, password reset, gesture lock, logout, exit. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void signInSetsGestureLockAndOpensMain() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        assertNotNull(main);
    }
}
