/*
 * Accepts a file name only if it starts with packPrefix followed by a hyphen and ends with ".apk".
 */
package assetpack;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilenameFilter implements FilenameFilter {
  public final String packPrefix;

  @Override
  public final boolean accept(File f, String name) {
    return name.startsWith(String.valueOf(packPrefix).concat("-"))
        && name.endsWith(".apk");
  }

  public ApkFilenameFilter(String packPrefix) {
    this.packPrefix = packPrefix;
  }
}
