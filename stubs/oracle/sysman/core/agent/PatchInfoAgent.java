/*
 * Stand-in for the EM agent: it does the agent's part for a patch info
 * provider factory and no more. It loads the factory by its class name, asks
 * it for a provider for each installation directory and prints each directory
 * with the applied patches per product that the provider returns.
 *
 * Usage: PatchInfoAgent <factory class name> <installation dir>...
 */
package oracle.sysman.core.agent;

public class PatchInfoAgent
{

  public static void main(String args[]) throws Exception
  {
    PatchInfoProviderFactory factory = (PatchInfoProviderFactory) Class
        .forName(args[0]).getDeclaredConstructor().newInstance();
    for (int i = 1; i < args.length; i++)
    {
      PatchInfoProvider provider = factory.createPatchInfoProvider(args[i]);
      System.out.println(args[i] + " " + provider.getAppliedPatchListByProduct());
    }
  }

}
