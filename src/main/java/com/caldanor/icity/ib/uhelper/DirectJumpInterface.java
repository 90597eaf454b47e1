package com.caldanor.icity.ib.uhelper;

/**
 * An activity opened directly that needs the user's personal data first; DirectJumpInvolvedEnter
 * hands it the "data" of the answer.
 */
public interface DirectJumpInterface {

    void onNecessaryDataGet(String data);
}
