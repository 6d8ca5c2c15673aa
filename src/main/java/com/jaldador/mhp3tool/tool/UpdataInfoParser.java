/*
 * Pull-parses an update XML stream as UTF-8 into an UpdataInfo. It takes the text of any version,
 * description or url element, wherever that element sits in the tree.
 */
package com.jaldador.mhp3tool.tool;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 解析更新文件，例如
 * &lt;info&gt;&lt;version&gt;1.4.5&lt;/version&gt;&lt;description&gt;…&lt;/description&gt;&lt;url&gt;http://…/mhp3tool.apk&lt;/url&gt;&lt;/info&gt;
 */
public class UpdataInfoParser {
	public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		UpdataInfo info = new UpdataInfo();
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				// A tag name seen again overwrites the earlier value, and a tag that never appears
				// leaves its field null.
				if ("version".equals(parser.getName())) {
					info.setVersion(parser.nextText());
				} else if ("description".equals(parser.getName())) {
					info.setDescription(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				}
			}
		}
		return info;
	}
}
