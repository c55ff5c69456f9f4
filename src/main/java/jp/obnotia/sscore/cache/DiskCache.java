/*
 * Serializes each cache item into its own file under a per-app directory, using the SHA-1 hex of
 * the key as the file name. The directory is chosen and created once in the constructor. Every
 * read, write and removal then takes the instance lock for the whole file operation, so async
 * calls on the same instance run one at a time. Read failures are logged and answered with empty
 * data. Write and removal failures are wrapped in SSCoreCacheWritingException. removeAllCaches
 * deletes the directory itself, and writeCache recreates it when it is missing.
 */
package jp.obnotia.sscore.cache;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import model.ResponseData;
import app.skim.util.VellaVanLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

final
class DiskCache
extends SSCoreCacheIO {
    /**
     * Fixed at construction; every file name is resolved against this directory.
     */
    public final File cacheDirectory;
    /**
     * One lock per instance; a second DiskCache built on the same directory would not share it.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public static
    boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Deletes children depth-first before the path itself, because a directory can only be removed
     * once it is empty. A plain file skips the listing and is deleted directly; a path that does
     * not exist yields false.
     */
    public static
    boolean deleteRecursively(@NonNull final File directory) {
        boolean succeeded = true;
        if (directory.isDirectory()) {
            final File[] files = directory.listFiles();
            if (files != null) {
                for (final File file : files) {
                    final boolean recursively = deleteRecursively(file);
                    // Accumulates rather than stopping, so one failed child does not keep the rest
                    // from being deleted; the result is false if any delete failed.
                    succeeded &= recursively;
                }
            }
        }
        final boolean deleted = directory.delete();
        succeeded &= deleted;
        return succeeded;
    }

    public DiskCache(@NonNull final Context context,
                     @NonNull final String appId) throws SSCoreCacheWritingException {
        final File parentDirectory;
        // External cache storage is preferred while it is mounted, otherwise the internal cache
        // directory is used; a null parent falls through to the exception below.
        if (isExternalStorageMounted()) {
            parentDirectory = context.getExternalCacheDir();
        } else {
            parentDirectory = context.getCacheDir();
        }
        if (parentDirectory != null) {
            try {
                // Hashing the app ID gives a file-name-safe segment of fixed length, e.g.
                // "jp.obnotia.sscore." followed by 40 hex characters.
                final String encodedAppId = hashKey(appId);
                this.cacheDirectory = new File(parentDirectory, "jp.obnotia.sscore." + encodedAppId);
            } catch (final NoSuchAlgorithmException e) {
                throw new SSCoreCacheWritingException(e);
            }
            // mkdirs also creates missing parents; a directory that already exists is reused as
            // is.
            if (!cacheDirectory.exists()) {
                final boolean isCreated = cacheDirectory.mkdirs();
                if (!isCreated) {
                    final Exception exception = new Exception("Failed to create cache directory.");
                    throw new SSCoreCacheWritingException(exception);
                }
            }
        } else {
            final Exception exception = new Exception("Cache directory not found.");
            throw new SSCoreCacheWritingException(exception);
        }
    }

    @Override
    @NonNull
    public
    ResponseData cache(@NonNull final String key) {
        // A missing file raises FileNotFoundException, which is caught below, so an unknown key
        // returns empty data instead of throwing.
        this.lock.lock();
        ObjectInputStream ois = null; // NOPMD - null assignment for finally block
        FileInputStream fis = null; // NOPMD - null assignment for finally block
        try {
            final String fileName = hashKey(key);
            final File cacheFile = new File(this.cacheDirectory, fileName);
            fis = new FileInputStream(cacheFile);
            ois = new ObjectInputStream(fis);

            // The file holds exactly one object written by writeCache; a class mismatch or corrupt
            // stream ends in the catch and an empty result.
            final SSCoreCacheItem cacheItem = (SSCoreCacheItem) ois.readObject();
            VellaVanLogger.general.info("Read the cache.");
            VellaVanLogger.detail.info("Read the cache: " + cacheFile);

            // An expired item has its file deleted, but it is still wrapped and returned on this
            // call; later reads of the key then find no file.
            if (cacheItem.isExpired()) {
                if (cacheFile.exists()) {
                    try {
                        cacheFile.delete();
                    } catch (final Exception e) {
                        VellaVanLogger.general.warn("Failed to remove expired cache: " + e);
                        VellaVanLogger.detail.warn("Failed to remove expired cache with " + key + " key: " + e);
                    }
                }
            }

            return new ResponseData(cacheItem);
        } catch (final NoSuchAlgorithmException | IOException | ClassNotFoundException e) {
            VellaVanLogger.general.warn("Failed to read the cache: " + e);
            VellaVanLogger.detail.warn("Failed to read the cache with " + key + " key: " + e);
        } finally {
            // If the ObjectInputStream constructor failed, only the raw file stream is open and
            // must be closed directly; otherwise closing the object stream also closes the file
            // stream.
            if (ois == null && fis != null) {
                try {
                    fis.close();
                } catch (final IOException e) {
                    VellaVanLogger.general.warn("Failed to close the cache file: " + e);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (final IOException e) {
                    VellaVanLogger.general.warn("Failed to close the cache file: " + e);
                }
            }
            // Released last, after the streams are closed, so no other operation on this instance
            // touches the file while it is still open.
            this.lock.unlock();
        }
        return ResponseData.empty();
    }

    @Override
    public
    void removeAllCaches() throws SSCoreCacheWritingException {
        this.lock.lock();
        try {
            if (cacheDirectory.exists()) {
                final boolean isDeleted = deleteRecursively(cacheDirectory);
                if (isDeleted) {
                    VellaVanLogger.general.info("Removed all caches.");
                    VellaVanLogger.detail.info("Removed all caches: " + cacheDirectory);
                } else {
                    VellaVanLogger.general.warn("Failed to remove all caches.");
                    VellaVanLogger.detail.warn("Failed to remove " + cacheDirectory);
                    final Exception exception = new Exception("Failed to remove all caches.");
                    throw new SSCoreCacheWritingException(exception);
                }
            } else {
                VellaVanLogger.general.info("Cache directory is already removed.");
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public
    void removeCache(@NonNull final String key) throws SSCoreCacheWritingException {
        this.lock.lock();
        try {
            final String fileName = hashKey(key);
            final File cacheFile = new File(this.cacheDirectory, fileName);
            // The short-circuit skips delete when the file is absent, so an unknown key is logged
            // as a warning and not treated as an error.
            final boolean isRemoved = cacheFile.exists() && cacheFile.delete();
            if (isRemoved) {
                VellaVanLogger.general.info("Removed the cache.");
                VellaVanLogger.detail.info("Removed the cache: " + cacheFile);
            } else {
                VellaVanLogger.general.warn("The cache is already removed. Or failed to remove.");
                VellaVanLogger.detail.warn("The cache is already removed. Or failed to remove: " + cacheFile);
            }
        } catch (final NoSuchAlgorithmException e) {
            VellaVanLogger.general.warn("Failed to remove the cache: " + e);
            VellaVanLogger.detail.warn("Failed to remove the cache with " + key + " key: " + e);
            // Only a failure to hash the key is rethrown; a failed delete above is only logged.
            throw new SSCoreCacheWritingException(e);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public
    void writeCache(@NonNull final SSCoreCacheItem cacheItem,
                    @NonNull final String key) throws SSCoreCacheWritingException {
        this.lock.lock();
        ObjectOutputStream oos = null; // NOPMD - null assignment for finally block
        try {
            final String fileName = hashKey(key);
            final File cacheFile = new File(this.cacheDirectory, fileName);
            // The directory may have been deleted by removeAllCaches, so it is recreated before
            // the file is opened.
            if (!this.cacheDirectory.exists()) {
                this.cacheDirectory.mkdirs();
            }
            // FileOutputStream truncates an existing file, so writing the same key again replaces
            // the earlier item.
            oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
            oos.writeObject(cacheItem);
            VellaVanLogger.general.info("Wrote the cache.");
            VellaVanLogger.detail.info("Wrote the cache: " + cacheFile);
        } catch (final NoSuchAlgorithmException | IOException e) {
            VellaVanLogger.general.warn("Failed to write the cache: " + e);
            VellaVanLogger.detail.warn("Failed to write the cache with " + key + " key: " + e);
            throw new SSCoreCacheWritingException(e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (final IOException e) {
                    VellaVanLogger.general.warn("Failed to close the cache file: " + e);
                }
            }
            this.lock.unlock();
        }
    }

    /**
     * Hashes the UTF-8 bytes of the key with SHA-1 and renders each of the 20 digest bytes as two
     * hex digits, then lowercases them using the US locale.
     */
    public static
    String hashKey(@NonNull final String key) throws NoSuchAlgorithmException {
        //noinspection StringBufferWithoutInitialCapacity
        final StringBuilder sb = new StringBuilder();
        final MessageDigest md = MessageDigest.getInstance("SHA-1");
        final byte[] strBytes = key.getBytes(StandardCharsets.UTF_8);
        md.update(strBytes, 0, strBytes.length);
        final byte[] digest = md.digest();
        for (final byte b : digest) {
            // Negative bytes are formatted as unsigned, so every byte gives exactly two
            // characters: the byte 10 becomes "0A" and -1 becomes "FF", later "0a" and "ff".
            sb.append(String.format("%02X", b));
        }
        final Locale us = Locale.US;
        return sb.toString().toLowerCase(us);
    }
}
