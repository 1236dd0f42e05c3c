package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** One asset of the user (asset/assetUser/queryAssetUser answers them keyed by asset code: 1 cash, 2 coins). */
public class WalletInfoBeen implements Serializable {
    private AssetUser assetUser;
    private AssetType assetType;

    public AssetUser getAssetUser() {
        return assetUser;
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public static class AssetUser implements Serializable {
        private String money;
        private String assetUnit;

        public String getMoney() {
            return money;
        }

        public String getAssetUnit() {
            return assetUnit;
        }
    }

    public static class AssetType implements Serializable {
        /** Cash value of one unit of this asset. */
        private String convertRatio;

        public String getConvertRatio() {
            return convertRatio;
        }
    }
}
