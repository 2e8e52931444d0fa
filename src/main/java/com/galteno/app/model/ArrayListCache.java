/*
 * Stores one List per String key as a Java-serialized file through the FileCacheMap base.
 * writeValue writes an int 0 marker, the current time, a fixed lifetime long and then the list,
 * and readFile reads those four items back in the same order. Because the two methods depend on
 * each other, a change to the header has to be made in both.
 */
package com.galteno.app.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ArrayListCache extends FileCacheMap {
    public ArrayListCache(String subDir, Context context) {
        super(subDir);
        initStorage(context);
    }

    /**
     * Returns null when there is no file, when the marker is not 0 (the file is also removed), or
     * when the list's class cannot be found. A truncated header throws EOFException, and a stored
     * object that is not an ArrayList throws ClassCastException.
     */
    private List readFile(String key) throws IOException {
        List list = null;
        File cacheFile = fileFor(key);
        if (cacheFile.exists()) {
            FileInputStream fileInputStream = new FileInputStream(cacheFile);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // A file whose version is not 0 is deleted and read as a miss.
                if (objectInputStream.readInt() != 0) {
                    cacheFile.delete();
                } else {
                    // write time and lifetime are read but not checked
                    objectInputStream.readLong();
                    objectInputStream.readLong();
                    try {
                        list = (ArrayList) objectInputStream.readObject();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                fileInputStream.close();
            }
        }
        return list;
    }

    @Override
    public final String fileNameOf(Object key) {
        // Keys with equal String hash codes share a file name, and the name can be negative, as in
        // "-42". A key that is not a String throws ClassCastException.
        return String.valueOf(((String) key).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object value) throws IOException {
        List list = (List) value;
        // The header must be written in the order readFile consumes it: int, long, long, then the
        // object.
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(list);
    }

    @Override
    protected final Object loadValue(Object key) throws IOException {
        return readFile((String) key);
    }
}
