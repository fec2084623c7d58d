package oracle.sysman.core.oh.patch.el;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInformation;
import oracle.sysman.core.agent.ProductInformation;

/*
 * Provider of patch (one off patch) information for an installation directory.
 *
 * A new instance is created by ELPatchInfoProviderFactory.createPatchInfoProvider
 * every time that method is called.
 */
public class ELPatchInfoProvider implements PatchInfoProvider
{

  private Map<ProductInformation, List<PatchInformation>> map = null;
  private String installDir;

  /*
   * Package-private constructor, instances are created via ELPatchInfoProviderFactory
   */
  ELPatchInfoProvider(String installationDirectory)
  {
    // The directory is stored exactly as passed; nothing here checks it for null or for existence.
    installDir = installationDirectory;
  }

  /*
   * Returns the applied patches per product, or an empty map when none are known
   */
  @Override
  public Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct()
  {
    if (map != null)
      return map;
    // Collections.emptyMap() is immutable and shared, so callers must not try to add to the
    // returned map.
    return Collections.emptyMap();
  }

}
