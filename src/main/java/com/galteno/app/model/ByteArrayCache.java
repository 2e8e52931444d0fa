package com.galteno.app.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * File cache of raw byte arrays, using the same version/time/lifetime header as the other caches.
 */
public final class ByteArrayCache extends FileCacheMap {
    public ByteArrayCache(String str, Context context) {
        super(str);
        initStorage(context);
    }

    private byte[] readBytes(String str) throws IOException {
        byte[] bArr = null;
        File fileFor = fileFor(str);
        if (fileFor.exists()) {
            FileInputStream fileInputStream = new FileInputStream(fileFor);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // A version other than 0 deletes the file and returns null.
                if (objectInputStream.readInt() != 0) {
                    fileFor.delete();
                } else {
                    // write time and lifetime are read but not checked
                    objectInputStream.readLong();
                    objectInputStream.readLong();
                    System.currentTimeMillis();
                    try {
                        // A ClassNotFoundException is only printed, and the method then returns
                        // null.
                        bArr = (byte[]) objectInputStream.readObject();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                fileInputStream.close();
            }
        }
        return bArr;
    }

    @Override
    public final String fileNameOf(Object obj) {
        // Keys that share a String hashCode share one file.
        return String.valueOf(((String) obj).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object obj) throws IOException {
        byte[] bArr = (byte[]) obj;
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        // 604800000 ms is one week, written but never enforced when read.
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(bArr);
    }

    @Override
    protected final Object loadValue(Object obj) throws IOException {
        return readBytes((String) obj);
    }
}
