/*
 * Parses an info text as XML and chooses the text, force flag and extra data to show for a device
 * type. A SAX handler built with the device type's key collects a version, text, force flag and
 * extra, and these parsed values are used only when the version is "si_v2". Any other version, and
 * any SAX or I/O failure, falls back to the raw text with the caller's default force flag, the
 * extra flag set true and null extra data.
 */
package com.draratro.nfx.app.sfrc.account;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.draratro.nfx.app.sfrc.util.AppLog;

public class InfoTextSelectUtil {

    public static InfoTextResult parseInfoText(DeviceType type, String rawText, boolean forceDefault) {
        try {
            // Encodes the raw text as UTF-8 bytes so that the parser reads the same characters
            // back.
            ByteArrayInputStream stream = new ByteArrayInputStream(rawText.getBytes("utf-8"));
            InputSource inputSource = new InputSource(stream);
            a.a.a.a.g parser = new a.a.a.a.g();
            // Passes the handler the device key, which is "phone" or "tablet".
            InfoTextXmlHandler handler = new InfoTextXmlHandler(type.getKey());
            parser.setContentHandler(handler);
            parser.parse(inputSource);
            String infoVersion = handler.getVersion();
            // Text in any other format is used as-is
            if (!"si_v2".equals(infoVersion)) {
                AppLog.info(InfoTextSelectUtil.class, "Info version not ver." + "2" + " force:" + forceDefault);
                return new InfoTextResult(rawText, forceDefault, true, null);
            }
            boolean force = handler.isForce();
            String text = handler.getText();
            stream.close();
            AppLog.info(InfoTextSelectUtil.class, "Info version ver." + "2" + ". force:" + force);
            AppLog.info(InfoTextSelectUtil.class, text);
            // Here the parsed force flag replaces forceDefault, and the extra flag and data come
            // from the document.
            return new InfoTextResult(text, force, handler.isExtra(), handler.getExtra());
        } catch (SAXException e) {
            AppLog.info(InfoTextSelectUtil.class, "Info exception. force:" + forceDefault);
            AppLog.error(e);
            // For example, malformed XML returns the whole raw string unchanged, with force equal
            // to forceDefault.
            return new InfoTextResult(rawText, forceDefault, true, null);
        } catch (IOException e2) {
            AppLog.info(InfoTextSelectUtil.class, "Info exception. force:" + forceDefault);
            AppLog.error(e2);
            return new InfoTextResult(rawText, forceDefault, true, null);
        }
    }

    /**
     * Supplies the key string that the handler receives for each device kind.
     */
    enum DeviceType {
        PHONE("phone"),
        TABLET("tablet");

        private String key;

        DeviceType(String key) {
            this.key = key;
        }

        String getKey() {
            return this.key;
        }
    }
}
