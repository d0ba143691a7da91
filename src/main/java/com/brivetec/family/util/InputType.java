package com.brivetec.family.util;

/**
 * What a ClearEditText holds, for its checks and messages.
 */
public enum InputType {
    DEFAULT, CARDID, TELEPHONE, PHONE
}
