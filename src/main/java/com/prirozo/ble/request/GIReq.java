/*
 * Requests one kind of machine information by sending the mode as a single byte. Mode 0 asks for
 * remaining time, 1 for machine type and 2 for machine status.
 */
package com.prirozo.ble.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * GI指令
 * 请求获取不同类型的机器信息
 */
public final class GIReq implements ReqCmd {

    /**
     * 获取剩余时间.
     */
    public static final int MODE_REMAN_IN_TIME = 0;

    /**
     * 获取机器类型.
     */
    public static final int MODE_MACHINE_TYPE = 1;

    /**
     * 获取机器状态.
     */
    public static final int MODE_MACHINE_STATUS = 2;

    /**
     * Source-only and without listed values, so nothing checks the argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR})
    public @interface Mode {
    }

    private final int mode;

    public GIReq(@Mode int mode) {
        this.mode = mode;
    }

    @Override
    public byte[] getData() {
        // The cast keeps only the low 8 bits of the mode.
        return new byte[]{(byte) mode};
    }

    @Override
    public String getCommandName() {
        return "GI";
    }
}
