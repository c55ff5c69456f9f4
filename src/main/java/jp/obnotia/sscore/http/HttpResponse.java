/*
 * Holds a status code and the fully buffered response body. The constructor drains the stream in
 * 1024-byte chunks into a byte array wrapped as ResponseData, or uses ResponseData.empty() when
 * the stream is null.
 */
package jp.obnotia.sscore.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import model.ResponseData;

public final class HttpResponse {
    public final int statusCode;
    public final ResponseData body;

    /**
     * Any IOException from reading propagates, and HttpClient.send catches it as a request
     * failure.
     */
    public HttpResponse(InputStream inputStream, int statusCode) throws IOException {
        this.statusCode = statusCode;
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            // The collected bytes pass a second time through an in-memory stream before becoming
            // the body.
            InputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            byte[] buffer2 = new byte[1024];
            while (true) {
                int read2 = byteArrayInputStream.read(buffer2);
                if (read2 <= -1) {
                    break;
                }
                byteArrayOutputStream2.write(buffer2, 0, read2);
            }
            byteArrayOutputStream2.flush();
            byteArrayInputStream.close();
            byte[] bytes = byteArrayOutputStream2.toByteArray();
            this.body = new ResponseData(bytes);
            return;
        }
        this.body = ResponseData.empty();
    }
}
