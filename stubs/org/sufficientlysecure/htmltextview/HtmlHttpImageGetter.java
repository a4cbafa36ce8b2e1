// Stand-in for the html-textview library: fetches the picture of each img tag's URL for Html.fromHtml.
package org.sufficientlysecure.htmltextview;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    /** The picture at its own size, or null, as Html takes it, when it cannot be fetched. */
    @Override
    public Drawable getDrawable(String source) {
        try (InputStream in = new URL(source).openStream()) {
            Drawable drawable = new BitmapDrawable(textView.getResources(), BitmapFactory.decodeStream(in));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }
}
