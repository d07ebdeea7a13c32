package com.jalrilio.utills;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;

/**
 * Credentials for the S3 upload classes. Nothing starts those uploads (files go to the host's
 * upload scripts), so the keys are empty.
 */
public class Util {

    public static AWSCredentialsProvider getCredentialProfider(Context context) {
        return new StaticCredentialsProvider(new BasicAWSCredentials("", ""));
    }
}
