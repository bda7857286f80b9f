package com.torvanix.unity.toutiao.adapter;

public final class R {
    
    public static final class xml {
        public static final int torvanix_bk_tt_file_path = 0x7f0e0003;
    }
}
