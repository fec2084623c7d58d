/*
 * Loads the patch info provider factory reflectively through its no-argument constructor, as the
 * EM agent does. It then checks that each call to createPatchInfoProvider returns a distinct
 * provider, and that each provider reports an empty map of applied patches by product for its
 * installation directory.
 */
package oracle.sysman.core.oh.patch.el;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInfoProviderFactory;

import org.junit.Test;

public class ELPatchInfoProviderFactoryTest
{

  @Test
  public void givesNewProviderWithNoPatchesForEachDirectory() throws Exception
  {
    /* loaded by class name, as the EM agent does */
    PatchInfoProviderFactory factory = (PatchInfoProviderFactory) Class
        .forName(ELPatchInfoProviderFactory.class.getName())
        .getDeclaredConstructor().newInstance();
    PatchInfoProvider first = factory.createPatchInfoProvider("/u01/app/em");
    PatchInfoProvider second = factory.createPatchInfoProvider("/u01/app/oc");
    assertNotSame(first, second);
    assertTrue(first.getAppliedPatchListByProduct().isEmpty());
    assertTrue(second.getAppliedPatchListByProduct().isEmpty());
  }

}
