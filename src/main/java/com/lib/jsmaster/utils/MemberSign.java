/*
 * Computes the lower-case hex MD5 signature used on member-center requests.
 */
package com.lib.jsmaster.utils;

import com.jsgame.master.entity.JSMasterConfigInfo;
import com.jsgame.master.utils.ConfigUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the member-center params: the MD5 (lower-case hex) of the params followed by "&key=" and the
 * app's key from the config.
 */
public class MemberSign {

    public static String memberSign(JSMasterConfigInfo configInfo, String params) {
        String text = params + "&key=" + configInfo.getSdkConfigMap().get(ConfigUtil.APP_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, digest) reads the 16 bytes as a positive number. %032x pads it back to
            // 32 hex digits, so leading zero bytes are not lost.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
