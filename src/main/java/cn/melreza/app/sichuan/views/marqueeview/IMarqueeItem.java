/*
 * Supplies the text one marquee entry shows, as a CharSequence.
 */
package cn.melreza.app.sichuan.views.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
