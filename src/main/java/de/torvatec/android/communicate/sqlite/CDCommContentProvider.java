package de.torvatec.android.communicate.sqlite;

/**
 * The CDComm content provider declared in the manifest; everything it does comes from
 * AbstractCDCommContentProvider.
 */
public class CDCommContentProvider extends AbstractCDCommContentProvider {
}
