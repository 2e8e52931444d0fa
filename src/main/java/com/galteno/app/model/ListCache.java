/*
 * Caches one List per String key in a Java-serialized file, using the same int 0, write time,
 * lifetime and object header as the other FileCacheMap caches. loadValue hands the file to
 * readList, which turns every caught read failure into null instead of throwing. When the stored
 * class descriptor carries a serialVersionUID that differs from the loaded class, readList uses
 * toBytes and indexOfBytes to rewrite those eight bytes in a copy of the file, then deserializes
 * the copy by calling itself.
 */
package com.galteno.app.model;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public final class ListCache extends FileCacheMap {
    public ListCache(String subDir, Context context) {
        super(subDir);
        initStorage(context);
    }

    /**
     * Big-endian, the byte order DataOutput uses for a long: 1L gives seven zero bytes then 1, and
     * 258L ends in 1, 2.
     */
    private static byte[] toBytes(long value) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) (value >> 56);
        bytes[1] = (byte) (value >> 48);
        bytes[2] = (byte) (value >> 40);
        bytes[3] = (byte) (value >> 32);
        bytes[4] = (byte) (value >> 24);
        bytes[5] = (byte) (value >> 16);
        bytes[6] = (byte) (value >> 8);
        bytes[7] = (byte) (value >> 0);
        return bytes;
    }

    /**
     * Linear search for the first index where target occurs in source, or -1 if it does not. For
     * source {1,2,3,2,3} and target {2,3}, i=0 fails on the first byte, i=1 matches both bytes,
     * and 1 is returned.
     */
    private static int indexOfBytes(byte[] source, byte[] target) {
        int sourceLength = source.length;
        int targetLength = target.length;
        if (source != null && sourceLength > 0 && target != null && targetLength > 0 && targetLength <= sourceLength) {
            for (int i = 0; i < sourceLength; i++) {
                if (source[i] == target[0]) {
                    int end = (i + targetLength) - 1;
                    // A candidate start this close to the end cannot hold the whole target, and no
                    // later start can either, so the search stops here.
                    if (end >= sourceLength) {
                        return -1;
                    }
                    // i stays at the candidate start, so a failed match resumes at the next byte
                    int j = 1;
                    for (; j < targetLength; j++) {
                        if (target[j] != source[i + j]) {
                            break;
                        }
                    }
                    if (j == targetLength) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * On the first call is is null and the file is opened here. The recursive call passes the
     * patched bytes instead, while file is still used for deletion and for the raw copy.
     */
    private List readList(InputStream is, File file) {
        Log.i("", "is: " + (is == null ? "null" : is) + " file: " + file);
        ObjectInputStream objectInputStream = null;
        try {
            if (is == null) {
                is = new FileInputStream(file);
            }
            objectInputStream = new ObjectInputStream(is);
            Log.i("", "is: " + is.available());
            Log.i("", "istream: " + objectInputStream.available());
            // The whole header is read before the version is checked, so a file too short for it
            // raises EOFException, which is caught below as IOException and returned as null.
            int version = objectInputStream.readInt();
            long writeTime = objectInputStream.readLong();
            long expiredTime = objectInputStream.readLong();
            Log.i("", "version: " + version);
            Log.i("", "writeTime: " + writeTime);
            Log.i("", "expiredTime: " + expiredTime);
            if (version != 0) {
                file.delete();
                return null;
            }
            try {
                // A stored object that is not a List throws ClassCastException, which none of
                // these catch blocks handle.
                return (List) objectInputStream.readObject();
            } catch (InvalidClassException e) {
                e.printStackTrace();
                // Replace the stored serialVersionUID with the one from the exception message and read again
                FileInputStream fileInputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    // The raw bytes are read from the file again rather than from is, which has
                    // already been partly consumed.
                    fileInputStream = new FileInputStream(file);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(chunk, 0, chunk.length);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(chunk, 0, read);
                    }
                    byte[] fileBytes = byteArrayOutputStream.toByteArray();
                    String message = e.getMessage();
                    // For a message like "a=5L, b=7L", the text after the first '=' up to the next
                    // 'L' gives 5 as the stored UID, and the text after the last '=' gives 7 as
                    // the local one.
                    int storedStart = message.indexOf("=");
                    String storedUidText = message.substring(storedStart + 1, message.indexOf("L", storedStart));
                    int localStart = message.lastIndexOf("=");
                    String localUidText = message.substring(localStart + 1, message.indexOf("L", localStart));
                    byte[] storedUid = toBytes(Long.parseLong(storedUidText));
                    byte[] localUid = toBytes(Long.parseLong(localUidText));
                    // Overwrites the first 8-byte run in the file that equals the stored UID, then
                    // deserializes again from memory. If the message does not parse, or the UID
                    // bytes are not found, nothing is reported cached.
                    System.arraycopy(localUid, 0, fileBytes, indexOfBytes(fileBytes, storedUid), localUid.length);
                    // The patched stream goes through readList again, so the version check and a
                    // further InvalidClassException are handled the same way.
                    return readList(new ByteArrayInputStream(fileBytes), file);
                } catch (IndexOutOfBoundsException | NumberFormatException parseError) {
                    parseError.printStackTrace();
                    return null;
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream this call read from. In a recursive call that is the in-memory
            // copy, and the outer call still closes the file stream when the recursion returns.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public final String fileNameOf(Object key) {
        return String.valueOf(((String) key).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object value) throws IOException {
        List list = (List) value;
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(list);
    }

    @Override
    protected final Object loadValue(Object key) {
        String cacheKey = (String) key;
        File cacheFile = fileFor(cacheKey);
        // A missing file counts as a miss without opening any stream.
        if (cacheFile.exists()) {
            return readList(null, cacheFile);
        }
        return null;
    }
}
