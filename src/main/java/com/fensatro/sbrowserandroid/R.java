package com.fensatro.sbrowserandroid;

public final class R {

  private R() {}

  public static final class attr {
    private attr() {}

    public static final int gif = 0x7f010000;

    public static final int gifMoviewViewStyle = 0x7f010001;

    public static final int paused = 0x7f010002;

    public static final int text = 0x7f010003;

    public static final int textVisble = 0x7f010004;
  }

  public static final class color {
    private color() {}

    public static final int nav_bar_bg = 0x7f020000;

    public static final int white = 0x7f020001;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher = 0x7f030000;

    public static final int nextbutton = 0x7f030001;

    public static final int previousbutton = 0x7f030002;

    public static final int progressbar = 0x7f030003;

    public static final int refreshbutton = 0x7f030004;

    public static final int stopbutton = 0x7f030005;
  }

  public static final class id {
    private id() {}

    public static final int forward_nav_imageView4 = 0x7f040000;

    public static final int gobutton1 = 0x7f040001;

    public static final int load_progress = 0x7f040002;

    public static final int nav_bar_layout = 0x7f040003;

    public static final int nav_refresh_imageView2 = 0x7f040004;

    public static final int nav_stop_imageView1 = 0x7f040005;

    public static final int previousimageView3 = 0x7f040006;

    public static final int tab_more_service_webview = 0x7f040007;

    public static final int urlLayout = 0x7f040008;

    public static final int urleditText1 = 0x7f040009;
  }

  public static final class layout {
    private layout() {}

    public static final int list_item_longclicked_img = 0x7f050000;

    public static final int sbrowser_activity = 0x7f050001;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f060000;

    public static final int backWeb = 0x7f060001;

    public static final int enterUrlHere = 0x7f060002;

    public static final int forwardWeb = 0x7f060003;

    public static final int go = 0x7f060004;

    public static final int refreshWeb = 0x7f060005;

    public static final int saveImage = 0x7f060006;

    public static final int stopWeb = 0x7f060007;

    /**
     * 查看图片
     */
    public static final int viewImage = 0x7f060008;

    /**
     * 查看图片属性
     */
    public static final int viewImageAttributes = 0x7f060009;
  }

  public static final class style {
    private style() {}

    /**
     * Base application theme, dependent on API level. This theme is replaced
     by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
      * API 11 theme customizations can go here. 
     */
    public static final int AppBaseTheme = 0x7f070000;

    /**
     * Application theme. 
     */
    public static final int AppTheme = 0x7f070001;
  }

  public static final class styleable {
    private styleable() {}

    /**
     * Attributes that can be used with a CustomTheme.
     	<p>Includes the following attributes:</p>
     	<table>
     	  <colgroup align="left" />
     	  <colgroup align="left" />
     	  <tr><th>Attribute</th><th>Description</th></tr>
     	  <tr><td><code>{@link #CustomTheme_gifMoviewViewStyle com.fensatro.sbrowserandroid:gifMoviewViewStyle}</code></td><td>Support for the GifMoviewView view.</td></tr>
     	</table>
      * @see #CustomTheme_gifMoviewViewStyle
     */
    public static final int[] CustomTheme = {
      0x7f010001
    };

    /**
     * <p>This symbol is the offset where the <code>{@link com.fensatro.sbrowserandroid.R.attr#gifMoviewViewStyle}</code>
     * attribute's value can be found in the {@link #CustomTheme} array.
     *
     * @attr name com.fensatro.sbrowserandroid:gifMoviewViewStyle
     */
    public static final int CustomTheme_gifMoviewViewStyle = 0;

    /**
     * Attributes that can be used with a GifMoviewView.
     	<p>Includes the following attributes:</p>
     	<table>
     	  <colgroup align="left" />
     	  <colgroup align="left" />
     	  <tr><th>Attribute</th><th>Description</th></tr>
     	  <tr><td><code>{@link #GifMoviewView_gif com.fensatro.sbrowserandroid:gif}</code></td><td>GifDecoder#
          special attributes.</td></tr>
     	  <tr><td><code>{@link #GifMoviewView_paused com.fensatro.sbrowserandroid:paused}</code></td><td></td></tr>
     	</table>
      * @see #GifMoviewView_gif
      * @see #GifMoviewView_paused
     */
    public static final int[] GifMoviewView = {
      0x7f010000, 0x7f010002
    };

    /**
     * <p>This symbol is the offset where the <code>{@link com.fensatro.sbrowserandroid.R.attr#gif}</code>
     * attribute's value can be found in the {@link #GifMoviewView} array.
     *
     * @attr name com.fensatro.sbrowserandroid:gif
     */
    public static final int GifMoviewView_gif = 0;

    /**
     * <p>This symbol is the offset where the <code>{@link com.fensatro.sbrowserandroid.R.attr#paused}</code>
     * attribute's value can be found in the {@link #GifMoviewView} array.
     *
     * @attr name com.fensatro.sbrowserandroid:paused
     */
    public static final int GifMoviewView_paused = 1;

    /**
     * Attributes that can be used with a UIButton.
     	<p>Includes the following attributes:</p>
     	<table>
     	  <colgroup align="left" />
     	  <colgroup align="left" />
     	  <tr><th>Attribute</th><th>Description</th></tr>
     	  <tr><td><code>{@link #UIButton_text com.fensatro.sbrowserandroid:text}</code></td><td></td></tr>
     	  <tr><td><code>{@link #UIButton_textVisble com.fensatro.sbrowserandroid:textVisble}</code></td><td></td></tr>
     	</table>
      * @see #UIButton_text
      * @see #UIButton_textVisble
     */
    public static final int[] UIButton = {
      0x7f010003, 0x7f010004
    };

    /**
     * <p>This symbol is the offset where the <code>{@link com.fensatro.sbrowserandroid.R.attr#text}</code>
     * attribute's value can be found in the {@link #UIButton} array.
     *
     * @attr name com.fensatro.sbrowserandroid:text
     */
    public static final int UIButton_text = 0;

    /**
     * <p>This symbol is the offset where the <code>{@link com.fensatro.sbrowserandroid.R.attr#textVisble}</code>
     * attribute's value can be found in the {@link #UIButton} array.
     *
     * @attr name com.fensatro.sbrowserandroid:textVisble
     */
    public static final int UIButton_textVisble = 1;
  }

  public static final class xml {
    private xml() {}

    public static final int a0352128460356853 = 0x7f090000;

    public static final int backup_descriptor = 0x7f090001;
  }
}
