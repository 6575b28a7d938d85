package in.fenterio.chemist.Model;

import java.io.Serializable;

/**
 * A company of the manufacturer filter. The list AddProductsActivity reads under "companynames" is
 * the CompanyNames.UserInfo list ProductDetailsUpdate puts there, so UserInfo is this type.
 */
public interface ManufactureInfo extends Serializable {

    String getMANUFCTRID();

    String getCOMPANYNAME();
}
