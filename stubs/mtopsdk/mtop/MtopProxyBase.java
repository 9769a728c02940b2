/*
 * Stand-in for the mtop client SDK's request proxy base (mtopsdk.mtop.MtopProxyBase): only its global
 * check-code listener and environment.
 */
package mtopsdk.mtop;

import mtopsdk.mtop.antiattack.CheckCodeValidateListener;
import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopProxyBase {

    public static volatile CheckCodeValidateListener checkCodeValidateListener;

    public static volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
}
