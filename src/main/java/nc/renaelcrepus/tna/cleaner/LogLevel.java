/*
 * Logging severities ordered from debug through error, with LevelNone last.
 */
package nc.renaelcrepus.tna.cleaner;

public enum LogLevel {

  LevelDebug,
  LevelInfo,
  LevelWarning,
  LevelError,
  LevelNone;
}
