/*
 * Wraps a FileOutputStream for a DiskLruCache.Editor so that close, flush and both write methods
 * forward to the file. Each of them turns an IOException into an error flag on the editor through
 * setHasErrors, so callers never see the exception.
 */
package com.socdm.adgeneration.video.cache;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/**
 * Reports I/O failures to the editor instead of throwing them.
 */
public final class DiskCacheOutputStream extends FilterOutputStream {
    public final DiskLruCache.Editor editor;

    public DiskCacheOutputStream(final DiskLruCache.Editor editor, final FileOutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override
    public void close() {
        try {
            // Closes out directly; FilterOutputStream's own close would flush first.
            out.close();
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(editor);
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(editor);
        }
    }

    @Override
    public void write(final byte[] buffer, final int offset, final int length) {
        try {
            // Writes the whole range to out in one call, instead of FilterOutputStream's default
            // of one write per byte.
            out.write(buffer, offset, length);
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(editor);
        }
    }

    @Override
    public void write(final int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            DiskLruCache.Editor.setHasErrors(editor);
        }
    }
}
