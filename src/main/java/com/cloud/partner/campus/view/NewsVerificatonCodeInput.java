package com.cloud.partner.campus.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalimao.corelibrary.VerificationCodeInput;

/**
 * The pay-password boxes: a row of one-digit boxes that reports the code when every box holds a
 * digit, as the verification-code input does.
 */
public class NewsVerificatonCodeInput extends VerificationCodeInput {

    public NewsVerificatonCodeInput(Context context) {
        super(context);
    }

    public NewsVerificatonCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
