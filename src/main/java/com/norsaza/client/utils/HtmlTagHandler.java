/*
 * Plugs into Html.fromHtml to style one custom tag: the opening tag records where its text starts
 * and copies its attributes, and the closing tag spans that text with a color and an absolute
 * pixel size. Attributes are read from the parser's private fields by reflection, since
 * Html.TagHandler receives none. Start and attributes are shared between calls, so tags of this
 * name must not nest.
 */
package com.norsaza.client.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Html.fromHtml 的自定义标签处理，例如 &lt;myfont #FF4141 size='32px'&gt;¥&lt;/myfont&gt;：
 * 标签内文字设置颜色（color 属性，或直接写的 #RRGGBB）和字号（size，单位 px）。
 */
public class HtmlTagHandler implements Html.TagHandler {

    // 自定义标签名称
    private String tagName;
    // 标签开始位置
    private int startIndex = 0;
    // 标签的属性
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            // Text inside the tag is appended after this point, so the current output length marks
            // its start.
            startIndex = output.length();
            attributes.clear();
            parseAttributes(xmlReader);
        } else {
            int endIndex = output.length();
            String color = getColor();
            if (!TextUtils.isEmpty(color)) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String size = attributes.get("size");
            if (!TextUtils.isEmpty(size)) {
                // "32px" and "32 PX" both reduce to 32; a non-numeric size makes parseInt throw
                // NumberFormatException.
                size = size.toLowerCase().replace("px", "").trim();
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            attributes.clear();
        }
    }

    /**
     * color='#xxxxxx' 优先；否则取写成无值属性的 #RRGGBB / #AARRGGBB
     * （TagSoup 把它变成去掉 '#'、小写的属性名，数字开头时前面加 '_'）
     */
    private String getColor() {
        String color = attributes.get("color");
        if (!TextUtils.isEmpty(color)) {
            return color;
        }
        for (String name : attributes.keySet()) {
            String hex = name.startsWith("_") ? name.substring(1) : name;
            // A key ff4141 becomes #ff4141 and _12ab34 becomes #12ab34; if several match, HashMap
            // iteration order picks one.
            if (hex.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
                return "#" + hex;
            }
        }
        return null;
    }

    /**
     * Html.fromHtml 用的是 TagSoup 解析器，开始标签的属性在其 theNewElement.theAtts 中
     */
    private void parseAttributes(XMLReader xmlReader) {
        try {
            // Depends on the private fields theNewElement and theAtts; if the lookup fails the
            // exception is printed and no attributes are kept, so the closing tag adds no span.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Attributes atts = (Attributes) attsField.get(element);
            for (int i = 0; i < atts.getLength(); i++) {
                attributes.put(atts.getLocalName(i), atts.getValue(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
