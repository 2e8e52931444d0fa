package com.galteno.app.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File cache whose values are lists, stored behind a header of an int version (0), a write time
 * and a lifetime.
 */
public final class ArrayListCache extends FileCacheMap {
    public ArrayListCache(String str, Context context) {
        super(str);
        initStorage(context);
    }

    private List readFile(String str) throws IOException {
        List list = null;
        File fileFor = fileFor(str);
        if (fileFor.exists()) {
            FileInputStream fileInputStream = new FileInputStream(fileFor);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // A file whose version is not 0 is deleted and read as a miss.
                if (objectInputStream.readInt() != 0) {
                    fileFor.delete();
                } else {
                    // write time and lifetime are read but not checked
                    objectInputStream.readLong();
                    objectInputStream.readLong();
                    System.currentTimeMillis();
                    try {
                        // The stored list must be an ArrayList or this cast throws
                        // ClassCastException.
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
    public final String fileNameOf(Object obj) {
        return String.valueOf(((String) obj).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object obj) throws IOException {
        List list = (List) obj;
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        // 604800000 ms is 7 days.
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(list);
    }

    @Override
    protected final Object loadValue(Object obj) throws IOException {
        return readFile((String) obj);
    }
}
