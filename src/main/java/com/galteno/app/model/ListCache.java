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

/**
 * File cache of lists. Each entry is an int format version (0), the write time in milliseconds, a
 * lifetime in milliseconds and then the serialized list.
 */
public final class ListCache extends FileCacheMap {
    public ListCache(String str, Context context) {
        super(str);
        initStorage(context);
    }

    /**
     * Big-endian encoding of a long, most significant byte first, the same order
     * ObjectOutputStream uses for a serialVersionUID. For example, 1 becomes seven zero bytes
     * followed by 0x01.
     */
    private static byte[] toBytes(long value) {
        byte[] bArr = new byte[8];
        bArr[0] = (byte) ((int) (value >> 56));
        bArr[1] = (byte) ((int) (value >> 48));
        bArr[2] = (byte) ((int) (value >> 40));
        bArr[3] = (byte) ((int) (value >> 32));
        bArr[4] = (byte) ((int) (value >> 24));
        bArr[5] = (byte) ((int) (value >> 16));
        bArr[6] = (byte) ((int) (value >> 8));
        bArr[7] = (byte) ((int) (value >> 0));
        return bArr;
    }

    /**
     * Returns the first index of target within source, or -1. Length is read before the null
     * checks, so a null array throws instead of returning -1.
     */
    private static int indexOfBytes(byte[] source, byte[] target) {
        int length = source.length;
        int length2 = target.length;
        if (source != null && length > 0 && target != null && length2 > 0 && length2 <= length) {
            for (int i = 0; i < length; i++) {
                if (source[i] == target[0]) {
                    int end = (i + length2) - 1;
                    if (end >= length) {
                        // The remaining bytes are too few to hold a match starting here, and every
                        // later start is shorter still.
                        return -1;
                    }
                    // i stays at the candidate start, so a failed match resumes at the next byte
                    int i2 = 1;
                    for (; i2 < length2; i2++) {
                        if (target[i2] != source[i + i2]) {
                            break;
                        }
                    }
                    if (i2 == length2) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * With is null the file is opened directly. The retry passes patched bytes in memory together
     * with the same file, which is deleted on a version mismatch.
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
            int version = objectInputStream.readInt();
            long writeTime = objectInputStream.readLong();
            long expiredTime = objectInputStream.readLong();
            Log.i("", "version: " + version);
            Log.i("", "writeTime: " + writeTime);
            Log.i("", "expiredTime: " + expiredTime);
            // Any version other than 0 deletes the file and reports nothing cached. The stored
            // write time and lifetime are only logged.
            if (version != 0) {
                file.delete();
                return null;
            }
            try {
                return (List) objectInputStream.readObject();
            } catch (InvalidClassException e) {
                e.printStackTrace();
                // Replace the stored serialVersionUID with the one from the exception message and read again
                FileInputStream fileInputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(bArr, 0, bArr.length);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(bArr, 0, read);
                    }
                    byte[] toByteArray = byteArrayOutputStream.toByteArray();
                    // Parses the two decimal numbers that follow the first and last '=' up to the
                    // next 'L' in the exception message. The first is taken as the stored UID and
                    // the second as the local UID.
                    String message = e.getMessage();
                    int indexOf = message.indexOf("=");
                    String substring = message.substring(indexOf + 1, message.indexOf("L", indexOf));
                    int lastIndexOf = message.lastIndexOf("=");
                    String substring2 = message.substring(lastIndexOf + 1, message.indexOf("L", lastIndexOf));
                    byte[] storedUid = toBytes(Long.parseLong(substring));
                    byte[] localUid = toBytes(Long.parseLong(substring2));
                    // Overwrites the first 8-byte run in the file that equals the stored UID, then
                    // deserializes again from memory. If the message does not parse, or the UID
                    // bytes are not found, nothing is reported cached.
                    System.arraycopy(localUid, 0, toByteArray, indexOfBytes(toByteArray, storedUid), localUid.length);
                    return readList(new ByteArrayInputStream(toByteArray), file);
                } catch (IndexOutOfBoundsException | NumberFormatException e4) {
                    e4.printStackTrace();
                    return null;
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e3) {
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
            // Closes the caller's stream too, including the in-memory stream on the retry.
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
    public final String fileNameOf(Object obj) {
        // The file name is the key's String.hashCode, so two keys that share a hash use the same
        // file.
        return String.valueOf(((String) obj).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object obj) throws IOException {
        List list = (List) obj;
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        // Lifetime of 604800000 ms, which is 7 × 24 × 3600 × 1000, one week.
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(list);
    }

    @Override
    protected final Object loadValue(Object obj) {
        String str = (String) obj;
        File fileFor = fileFor(str);
        if (fileFor.exists()) {
            return readList(null, fileFor);
        }
        return null;
    }
}
