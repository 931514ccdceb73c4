create table ext_param (
	kid int not null primary key,
	key_name varchar(64) not null
);

create table ext_param_value (
	pid varchar(64) not null,
	kid int not null,
	key_value varchar(255)
);

create table ext_param_attr (
	kid int not null,
	key_value varchar(255),
	attr_name varchar(64),
	attr_descrition varchar(255)
);
