/*
 * Stand-in for the EM agent's API, which is not to be had here.
 * Used only as a type by the plug-in, so it has no members.
 */
package oracle.sysman.core.agent;

public class PatchInformation
{
}
