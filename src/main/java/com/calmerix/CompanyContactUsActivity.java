package com.calmerix;

import utils.K;

/**
 * The jeweller's own contact details, shown as CompanyDetailActivity shows any company's.
 */
public class CompanyContactUsActivity extends CompanyDetailActivity {

    @Override
    protected String companyName() {
        return K.SONA_MANDI_JEWELLERS;
    }
}
