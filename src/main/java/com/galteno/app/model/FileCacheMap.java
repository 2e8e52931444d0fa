/*
 * Implements a Map that keeps values in memory and writes each put to one file per key, reloading
 * a value from its file when memory misses. Subclasses name each key's file with fileNameOf and
 * serialize values through writeValue and loadValue. Until initStorage sets storageReady, put,
 * remove and clear touch only memory. isEmpty, size and keySet report only the in-memory strong
 * map, and entrySet, putAll and values throw UnsupportedOperationException.
 */
package com.galteno.app.model;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 软引用+文件缓存
 */
public abstract class FileCacheMap implements Map 
{

  protected final String cacheName = getClass().getSimpleName(); // 本地缓存名称
  protected HashMap softCache; // 软引用中的缓存
  protected HashMap strongCache; // 强引用中的缓存
  private String cachePath; // 缓存路径
  private String subDir; // 缓存子路径
  private boolean useSoftRef = false; // 默认使用强引用
  private boolean storageReady; // 缓存目录是否可用

  public FileCacheMap(String subDir) 
  {
    this.subDir = subDir;
    strongCache = new HashMap();
  }

  @Override
  public synchronized void clear() 
  {
    if (useSoftRef) 
    {
      softCache.clear();
    } 
    else 
    {
      strongCache.clear();
    }
    // Files are removed only once storage is ready. Every entry directly under the cache directory
    // is deleted, and a null result from listFiles leaves nothing to do.
    if (storageReady)
    {
      File cacheRoot = new File(cachePath);
      File[] files = cacheRoot.listFiles();
      if (files != null)
      {
        for (File f : files)
        {
          f.delete();
        }
      }
    }
  }

  @Override
  public synchronized boolean containsKey(Object key)
  {
    if (useSoftRef)
    {
      // A soft entry counts only while its referent has not been cleared, so a key can still be in
      // the map yet be reported absent.
      return softCache.containsKey(key)
          && ((SoftReference) softCache.get(key)).get() != null;
    }
    else
    {
      return strongCache.containsKey(key);
    }
  }

  @Override
  public synchronized boolean containsValue(Object value)
  {
    return strongCache.containsValue(value);
  }

  @Override
  public Set entrySet()
  {
    throw new UnsupportedOperationException("Not support now");
  }

  @Override
  public synchronized Object get(Object key)
  {
    Object value = null;
    if (useSoftRef)
    {
      SoftReference vRef = (SoftReference) softCache.get(key);
      if (vRef != null && vRef.get() != null)
      {
        return vRef.get();
      }
    }
    else
    {
      value = strongCache.get(key);
      if (value != null)
      {
        return value;
      }
    }

    // try to load the values from file storage
    try 
    {
      // On a memory miss the subclass's loadValue is tried. An IOException is printed and treated
      // as a miss, so get returns null instead of throwing.
      value = loadValue(key);
    } 
    catch (IOException e) 
    {
      e.printStackTrace();
    }
    
    // A loaded value is cached so the next get for the key skips storage. A null result is not
    // cached, so a missing key reads storage every time.
    if (value != null) 
    {
      if (useSoftRef) 
      {
        softCache.put(key, new SoftReference(value));
      } 
      else 
      {
        strongCache.put(key, value);
      }
    }
    return value;
  }

  public abstract String fileNameOf(Object key);

  protected final File fileFor(Object key) 
  {
    return new File(cachePath + "/" + fileNameOf(key));
  }

  @Override
  public boolean isEmpty() 
  {
    return strongCache.isEmpty();
  }

  @Override
  public Set keySet() 
  {
    return strongCache.keySet();
  }

  @Override
  public synchronized Object put(Object key, Object value) 
  {
    if (useSoftRef)
    {
      softCache.put(key, new SoftReference(value));
    }
    else
    {
      strongCache.put(key, value);
    }

    // A failed write is only printed inside saveToFile, so put still returns the value it was
    // given.
    if (storageReady) saveToFile(key, value);

    return value;
  }

  @Override
  public synchronized void putAll(Map values) 
  {
    throw new UnsupportedOperationException("Not support now");
  }

  @Override
  public synchronized Object remove(Object key)
  {
    Object value = removeFromMemory(key);
    if (storageReady)
    {
      File file = fileFor(key);
      if (file.exists()) 
      {
        file.delete();
      }
    }
    return value;
  }

  @Override
  public int size()
  {
    return strongCache.size();
  }

  @Override
  public Collection values()
  {
    throw new UnsupportedOperationException("Not support now");
  }

  protected abstract Object loadValue(Object key) throws IOException;

  public final boolean initStorage(Context ctx)
  {
    Context appCtx = ctx.getApplicationContext();
    String cacheDir = null;
    // External storage is preferred when it is mounted; otherwise the app's cache directory is
    // used, and subDir is then appended.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/autohome";
    } else {
      cacheDir = appCtx.getCacheDir().getAbsolutePath();
    }
    cachePath = cacheDir + "/" + subDir;
    
    File f = new File(cachePath);
    f.mkdirs();
    // mkdirs also returns false when the directory already exists, so readiness is judged by
    // exists() instead.
    storageReady = f.exists();
    return storageReady;
  }

  private synchronized void saveToFile(Object key, Object value) 
  {
    File cacheFile = new File(cachePath + "/" + fileNameOf(key));
    try 
    {
      cacheFile.createNewFile();
      // The file is marked for deletion when the virtual machine ends normally.
      cacheFile.deleteOnExit();
      ObjectOutputStream oos = null;
      FileOutputStream fos = new FileOutputStream(cacheFile);
      try
      {
        oos = new ObjectOutputStream(fos);
     
        writeValue(oos, value);
        oos.close();
      }
      finally
      {
        // fos is closed in finally so the file handle is released even if writeValue throws.
        // Closing oos first flushes the buffered object data.
        fos.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private synchronized Object removeFromMemory(Object key) 
  {
    return useSoftRef ? (((SoftReference) softCache.remove(key)).get())
        : strongCache.remove(key);
  }

  protected abstract void writeValue(ObjectOutputStream oos, Object value)
      throws IOException;
}
