/*
 * Tags each download entry with a DownloadTaskKey TYPE_ value through getType.
 */
package com.quadavio.download.contacts;

public interface HGDownloadBase {

    int getType();

}
