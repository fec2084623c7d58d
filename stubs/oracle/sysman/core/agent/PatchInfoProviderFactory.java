/*
 * Stand-in for the EM agent's API, which is not to be had here.
 */
package oracle.sysman.core.agent;

public interface PatchInfoProviderFactory
{
  PatchInfoProvider createPatchInfoProvider(String installationDir);
}
