package com.galteno.app.activity;

/**
 * Order as declared; the code compares these values with == and never relies on their order.
 */
public enum OfflineDownloadActivity$OFFLINE_MODE
{
  undownload,
  pause,
  waiting,
  downloading,
  downloaded
}
