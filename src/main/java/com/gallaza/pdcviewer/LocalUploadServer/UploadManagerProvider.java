/*
 * Factory that the connection handler calls once per connection to get an upload manager.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

public interface UploadManagerProvider
{
    UploadManager createManager();
}
