/*
 * Caches one ArrayList per String key in its own serialized file under the FileCacheMap base,
 * using the same int 0, write time, lifetime and object layout as the other caches. readFile skips
 * the two long fields and returns the ArrayList, so writer and reader must keep the four items in
 * the same order.
 */
package com.galteno.app.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class LocalListCache extends FileCacheMap {
    public LocalListCache(String subDir, Context context) {
        super(subDir);
        initStorage(context);
    }

    /**
     * Returns null for a missing file, a rejected marker or a ClassNotFoundException. A stored
     * object that is a List but not an ArrayList throws ClassCastException.
     */
    private ArrayList readFile(String key) throws IOException {
        ArrayList arrayList = null;
        File cacheFile = fileFor(key);
        if (cacheFile.exists()) {
            FileInputStream fileInputStream = new FileInputStream(cacheFile);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // Version 0 is the only format it accepts; any other value deletes the file and
                // returns null.
                if (objectInputStream.readInt() != 0) {
                    cacheFile.delete();
                } else {
                    // write time and lifetime are read but not checked
                    objectInputStream.readLong();
                    objectInputStream.readLong();
                    try {
                        arrayList = (ArrayList) objectInputStream.readObject();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                fileInputStream.close();
            }
        }
        return arrayList;
    }

    @Override
    public final String fileNameOf(Object key) {
        // Names the file after the key's String hash code, so two keys with equal hashes share one
        // file.
        return String.valueOf(((String) key).hashCode());
    }

    @Override
    protected final void writeValue(ObjectOutputStream objectOutputStream, Object value) throws IOException {
        // Only an ArrayList is accepted, matching the cast in readFile; any other List throws
        // ClassCastException.
        ArrayList arrayList = (ArrayList) value;
        objectOutputStream.writeInt(0);
        objectOutputStream.writeLong(System.currentTimeMillis());
        objectOutputStream.writeLong(604800000);
        objectOutputStream.writeObject(arrayList);
    }

    @Override
    protected final Object loadValue(Object key) throws IOException {
        // Lets any IOException from readFile reach the caller.
        return readFile((String) key);
    }
}
