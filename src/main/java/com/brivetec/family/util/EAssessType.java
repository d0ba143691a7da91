package com.brivetec.family.util;

/**
 * 类说明:评估类型
 */
public enum  EAssessType {
    /**
     * CGA评估，医院出题
     */
    CGA_HOSPITAL,
    /**
     * CGA评估，家庭主动出题
     */
    CGA_FAMILY,
    /**
     * 环境评估
     */
    ENVIRONMENT
}
