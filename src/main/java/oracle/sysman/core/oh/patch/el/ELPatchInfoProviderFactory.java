/*
 * Builds a fresh ELPatchInfoProvider for each requested installation directory, also recording the
 * latest directory passed in.
 */
package oracle.sysman.core.oh.patch.el;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInfoProviderFactory;

/*
 * Factory that creates an ELPatchInfoProvider for a given installation directory.
 */
public class ELPatchInfoProviderFactory implements PatchInfoProviderFactory
{

  private String installationDir = null;

  @Override
  public PatchInfoProvider createPatchInfoProvider(String installationDir)
  {
    // Overwritten on every call, so the field holds only the most recent directory.
    this.installationDir = installationDir;
    // Each provider keeps its own directory, so providers never share it.
    return new ELPatchInfoProvider(installationDir);

  }

}
