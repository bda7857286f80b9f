package com.zenrotra.channel_cjm;

public final class R {

	@SuppressWarnings("all")
	public static final class mipmap {
		public final static int cjm_game_icon = 0x7f0a0000;
		public final static int cjm_upadte_bg = 0x7f0a0001;
		public final static int cjm_update_cancel = 0x7f0a0002;
		public final static int cjm_update_confirm = 0x7f0a0003;
		public final static int cjm_update_content_bg = 0x7f0a0004;
	}

	@SuppressWarnings("all")
	public static final class layout {
		public final static int cjm_ad_gif = 0x7f09001d;
		public final static int cjm_update = 0x7f09001e;
	}

	@SuppressWarnings("all")
	public static final class id {

		public final static int adGifParentLayout = 0x7f070019;
		public final static int adGifView_bg = 0x7f07001a;
		public final static int adGifView_content = 0x7f07001b;
		public final static int adGifView_frameGiflayout = 0x7f07001c;
		public final static int adGifView_ivGameIcon = 0x7f07001d;
		public final static int adGifView_ivGifAd = 0x7f07001e;
		public final static int adGifView_tvGameName = 0x7f07001f;
		public final static int cjm_update_tvCancel = 0x7f07003c;
		public final static int cjm_update_tvConfirm = 0x7f07003d;
		public final static int cjm_update_tvContent = 0x7f07003e;
	}

	@SuppressWarnings("all")
	public static final class attr {
		public final static int freezesAnimation = 0x7f020085;
		public final static int gifSource = 0x7f020087;
		public final static int isOpaque = 0x7f020095;
	}

	@SuppressWarnings("all")
	public static final class color {
		public final static int cjm_blue = 0x7f040033;
	}

	@SuppressWarnings("all")
	public static final class xml {
		public final static int cjm_file_paths = 0x7f0e0000;
		public final static int cjm_network_security_config = 0x7f0e0001;
	}

	@SuppressWarnings("all")
	public static final class drawable {
		public final static int cjm_shape_gifbg = 0x7f06005b;

	}
    public static final class styleable
    {
/**  Attributes that can be used with a GifTextureView.
     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th></tr>
     <tr><td><code>{@link #GifTextureView_gifSource}</code></td></tr>
     <tr><td><code>{@link #GifTextureView_isOpaque}</code></td></tr>
     </table>
     @see #GifTextureView_gifSource
     @see #GifTextureView_isOpaque
     */
        public static final int[] GifTextureView = new int[] {   attr.gifSource,    attr.isOpaque};
/**
     <p>This symbol is the offset of the {@link attr#gifSource}
     attribute's value can be found in the {@link #GifTextureView} array.
     */
        public static final int GifTextureView_gifSource = 0;
/**
     <p>This symbol is the offset of the {@link attr#isOpaque}
     attribute's value can be found in the {@link #GifTextureView} array.
     */
        public static final int GifTextureView_isOpaque = 1;
        /**  Attributes that can be used with a GifView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th></tr>
         <tr><td><code>{@link #GifView_freezesAnimation}</code></td></tr>
         </table>
         @see #GifView_freezesAnimation
         */
        public static final int[] GifView = new int[] {   attr.freezesAnimation};
/**
         <p>This symbol is the offset of the {@link attr#freezesAnimation}
         attribute's value can be found in the {@link #GifView} array.
         */
        public static final int GifView_freezesAnimation = 0;
    };
	@SuppressWarnings("all")
	public static final class style {
		public final static int Cjm_AppTheme = 0x7f0c00a1;
	}


}
