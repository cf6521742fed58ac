package vendor.location.core.address;

import location.client.LocationParams;

/**
 * Builds the engine's address ({@link LocationParams}) from its parts: the country leads the
 * full address and the street follows the town.
 */
public class AddressBuilder extends LocationParams.LocationParamsBuilder {
    public String country;
    public String countryCode;
    public String cityCode;
    public String street;
    public String adcode;

    @Override
    public LocationParams build() {
        prefix = country;
        landmark = street;
        return super.build();
    }
}
