package com.brivetec.family.util;

/**
 * TYPE is the token type put before the token in NetUtil.params, and a bundle key.
 */
public class Constants {
    public static final String TYPE = "Bearer ";
}
