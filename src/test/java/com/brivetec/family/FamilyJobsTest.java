package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.server.Account;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.family.InputCardActivity;
import com.brivetec.family.ui.family.PatientFileActivity;

import com.garsavan.sa.json.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Jobs 36-39: add a family member by ID card, browse and edit members, member info, the old family list. */
public class FamilyJobsTest extends AppTestBase {

    /** From the home tab: self-assessment, then 家庭成员 (FamilyActivity), loaded. */
    private static Activity openFamily(MainActivity main) {
        click(main.findViewById(R.id.iv_self_assessment));
        Activity selectAssess = follow(main, 3000);
        click(selectAssess.findViewById(R.id.tv_right_text));
        Activity family = follow(selectAssess, 3000);
        idle(1500);
        return family;
    }

    /** InputCardActivity's next with the number typed; returns the screen it opens, or null. */
    private static Activity enterCard(Activity inputCard, String card) {
        type(inputCard, R.id.input_card_text, card);
        click(inputCard.findViewById(R.id.tv_right_text));
        return next(inputCard);
    }

    /** Waits (real time, for the server) for the screen the activity starts, and builds it. */
    private static Activity next(Activity from) {
        waitFor("a screen from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, 0);
    }

    /** A click on one of the views a screen's one listener serves: waits out its 500 ms debounce. */
    private static void tap(Activity screen, int id) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(screen.findViewById(id));
    }

    private static void pickFirst(Activity screen, int rowId) {
        tap(screen, rowId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static void pickItem(Activity screen, int rowId, int position) {
        tap(screen, rowId);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_status);
        shadowOf(list).performItemClick(position);
        idle(100);
    }

    @Test
    public void addMemberByIdCardSavesFileWithPhoto() throws IOException {
        String phone = newPhone();
        Activity family = openFamily(signIn(phone));
        click(family.findViewById(R.id.family_text_addMember));
        Activity inputCard = follow(family, 3000);
        Activity file = enterCard(inputCard, "510107194803150028");
        assertTrue(file instanceof PatientFileActivity);
        idle(1500);
        assertEquals("510107194803150028", text(file, R.id.tv_card_id));

        type(file, R.id.et_name, "王秀英");
        type(file, R.id.et_mobile, "13800138000");
        pickFirst(file, R.id.rl_live_address);
        pickFirst(file, R.id.rl_select_education);
        pickFirst(file, R.id.rl_select_blood);
        pickItem(file, R.id.rl_marital_status, 1);
        tap(file, R.id.ll_medical_security);
        Dialog multi = ShadowDialog.getLatestDialog();
        ListView answers = multi.findViewById(R.id.lv_multi_select);
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.ll_select).performClick();
        multi.findViewById(R.id.tv_confirm).performClick();
        idle(100);
        String address = text(file, R.id.tv_live_address);
        assertFalse(address.trim().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(file, R.id.rl_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_the_phone_album).performClick();
        Intent gallery = shadowOf(file).getNextStartedActivityForResult().intent;
        shadowOf(file).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        tap(file, R.id.tv_right_text);
        waitFor("saved", () -> file.isFinishing());
        assertTrue(inputCard.isFinishing());

        Account account = server.account(phone);
        assertEquals(1, account.members.size());
        JsonObject member = account.members.get(0);
        assertEquals("王秀英", member.get("CustomerName").getAsString());
        assertEquals("女", member.get("GenderName").getAsString());
        assertEquals("13800138000", member.get("Mobile").getAsString());
        assertEquals(address.trim().split(" +")[0], member.get("LiveProvince").getAsString());
        assertFalse(member.get("CultureName").getAsString().isEmpty());
        assertFalse(member.get("BearThecost").getAsString().isEmpty());
        assertTrue(member.get("HeaderImage").getAsString().startsWith(server.url() + "/files/upload-"));

        new Instrumentation().callActivityOnResume(family);
        waitFor("member card", () -> "王秀英".equals(cardText(family, R.id.item_fragment_family_text_name)));
        assertEquals("1/1", text(family, R.id.family_text_number));
        assertEquals("510107********0028", cardText(family, R.id.item_fragment_family_text_card));
    }

    private static File picture() throws IOException {
        File f = File.createTempFile("head", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    private static String cardText(Activity family, int id) {
        ViewGroup pager = family.findViewById(R.id.family_viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView v = pager.getChildAt(i).findViewById(id);
            if (v != null) {
                return v.getText().toString();
            }
        }
        return null;
    }
}
