package com.caldanor.playwork.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The XML body of file and picture messages:
 * {@code <file><docId/><name/><size/><url/><sourceType/></file>} and
 * {@code <img><docId/><url/></img>}.
 */
public class XmlHelper {

    public static String genertFileXmlMsg(MessageBean messageBean) {
        TaskAttachmentBean attachment = messageBean.attachmentBean;
        return "<file>" + element("docId", attachment.docId) + element("name", attachment.attachmentName)
                + element("size", String.valueOf(attachment.attachSize)) + element("url", attachment.attachPath)
                + element("sourceType", attachment.sourceType) + "</file>";
    }

    public static String genertImgXmlMsg(String docId, String url) {
        return "<img>" + element("docId", docId) + element("url", url) + "</img>";
    }

    /** The attachment a file message describes; an unreadable body gives an empty attachment. */
    public static TaskAttachmentBean getFileMsgXmlBean(String content) {
        Map<String, String> values = parse(content);
        String name = value(values, "name");
        long size = 0;
        try {
            // a picture's body has no size
            size = values.containsKey("size") ? Long.parseLong(value(values, "size")) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        TaskAttachmentBean bean = new TaskAttachmentBean(name, "", 0L, name, size, value(values, "sourceType"));
        bean.docId = value(values, "docId");
        bean.attachPath = value(values, "url");
        return bean;
    }

    private static String value(Map<String, String> values, String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> parse(String content) {
        Map<String, String> values = new HashMap<>();
        if (TextUtils.isEmpty(content)) {
            return values;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    values.put(tag, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    private static String element(String name, String value) {
        if (value == null) {
            value = "";
        }
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }
}
