/*
 * Stand-in for the mtop client SDK's check-code listener (mtopsdk.mtop.antiattack.CheckCodeValidateListener):
 * shows the check code to the user.
 */
package mtopsdk.mtop.antiattack;

public interface CheckCodeValidateListener {

    void doValidate(CheckCodeDO checkCodeDO);
}
