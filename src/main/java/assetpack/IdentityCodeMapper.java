/*
 * CodeMapper that returns the version unchanged and ignores the pack name.
 */
package assetpack;

public final class IdentityCodeMapper implements CodeMapper {
  @Override
  public final int mapCode(
      int version, String packName) {
    return version;
  }
}
