package de.torvatec.android.common.util;

/**
 * Level of a log file line: info, warning or error. The name is written into the line.
 */
enum MsgType {
    I, W, E
}
