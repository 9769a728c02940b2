/*
 * Empty data object typed for the update-list response; declares no fields.
 */
package com.telnenor.aladdin.app.update.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListResponseData implements IMTOPDataObject {
}
