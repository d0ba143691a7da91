/*
 * Runs the shared payment screen, with a FamilyCgaPayRealize swapped in after the base setup.
 */
package com.brivetec.family.ui.pay;

import com.brivetec.family.realize.pay.FamilyCgaPayRealize;

public class FamilyCgaPayActivity extends PayActivity {

    @Override
    public void initData() {
        super.initData();
        payRealize = new FamilyCgaPayRealize(this);
    }
}
