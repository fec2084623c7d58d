/*
 * Stand-in for the EM agent's API, which is not to be had here.
 */
package oracle.sysman.core.agent;

import java.util.List;
import java.util.Map;

public interface PatchInfoProvider
{
  Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct();
}
