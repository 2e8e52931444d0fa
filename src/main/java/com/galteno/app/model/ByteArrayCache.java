/*
 * Caches one byte array per String key in its own Java-serialized file, using the FileCacheMap
 * hooks for naming, writing and loading. Each file holds an int 0 marker, the write time, a fixed
 * lifetime long and then the array, and readBytes checks only the marker.
 */
package com.galteno.app.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ByteArrayCache extends FileCacheMap {
    public ByteArrayCache(String subDir, Context context) {
        super(subDir);
        initStorage(context);
    }

    /**
     * Gives null for a missing file, a rejected marker or a ClassNotFoundException. Other read
     * errors, such as a truncated header, propagate as IOException to loadValue's caller.
     */
    private byte[] readBytes(String key) throws IOException {
        byte[] bytes = null;
        File cacheFile = fileFor(key);
        if (cacheFile.exists()) {
            FileInputStream fileInputStream = new FileInputStream(cacheFile);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // A version other than 0 deletes the file and returns null.
                if (objectInputStream.readInt() != 0) {
                    cacheFile.delete();
                } else {
                    // write time and lifetime are read but not checked
                    objectInputStream.readLong();
                    objectInputStream.readLong();
                    try {
                        bytes = (byte[]) objectInputStream.readObject();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                fileInputStream.close();
            }
        }
        return bytes;
    }

    @Override
    public final String fileNameOf(Object key) {
        // The file name is the decimal String hash code, so keys with equal hashes overwrite each
        // other's file.
        return String.valueOf(((String) key).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object value) throws IOException {
        // The cast throws ClassCastException for anything but a byte[], before any header bytes
        // are written.
        byte[] bytes = (byte[]) value;
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(bytes);
    }

    @Override
    protected final Object loadValue(Object key) throws IOException {
        // Any IOException from readBytes is passed up unchanged, as the throws clause allows.
        return readBytes((String) key);
    }
}
