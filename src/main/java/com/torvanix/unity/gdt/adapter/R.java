package com.torvanix.unity.gdt.adapter;

public final class R {
    
    public static final class xml {
        public static final int torvanix_bk_gdt_file_path = 0x7f0e0002;
    }
}
